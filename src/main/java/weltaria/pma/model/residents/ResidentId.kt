package weltaria.pma.model.residents
