package weltaria.pma.io.addresses.getcities
